/*
 * Pairs nested groups of Condition with a list of ConditionalConfig, so the value can go through
 * kotlinx serialization or an Android Parcel. Equality and hashing compare both lists by content.
 * writeToParcel and ClientSideConfigsCreator must keep the same layout: the group count, then each
 * group's size and its conditions, then the config count and its entries.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import java.util.ArrayList

/**
 * Class that holds the required information for the banner to display.
 * */
@Serializable
public class ClientSideConfigs(
    public val conditions: List<List<Condition>>,
    public val config: List<ConditionalConfig>,
) :
    Parcelable {
    public override fun describeContents(): Int {
        return 0
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ClientSideConfigs) return false

        if (conditions != other.conditions) return false
        if (config != other.config) return false

        return true
    }

    /**
     * Folds the two list hashes with factor 31, matching equals, which compares the same two
     * lists; list hashes depend on element order.
     */
    public override fun hashCode(): Int {
        var result = conditions.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    public override fun toString(): String {
        return "ClientSideConfigs(conditions=$conditions, config=$config)"
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // For conditions [[a, b], [c]] the stream is 2, 2, a, b, 1, c; each count precedes its
        // items so the reader knows how many to take.
        dest.writeInt(this.conditions.size)
        for (place in this.conditions) {
            dest.writeInt(place.size)
            for (condition in place) {
                dest.writeParcelable(condition, flags)
            }
        }
        // Config is written only after every condition group; reading it in another order would
        // misalign every later value.
        dest.writeInt(this.config.size)
        for (conditionalConfig in this.config) {
            dest.writeParcelable(conditionalConfig, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ClientSideConfigs> = ClientSideConfigsCreator()
    }

    public class ClientSideConfigsCreator : Parcelable.Creator<ClientSideConfigs> {
        public override fun createFromParcel(parcel: Parcel): ClientSideConfigs {
            val conditionsLength = parcel.readInt()
            // Lists are typed with nullable elements because readParcelable returns a nullable
            // result.
            val conditions = ArrayList<List<Condition?>>(conditionsLength)
            for (i in 0 until conditionsLength) {
                val placesLength = parcel.readInt()
                val place = ArrayList<Condition?>(placesLength)
                for (j in 0 until placesLength) {
                    // Condition instances are built with this class's class loader.
                    val condition = parcel.readParcelable<Condition>(
                        ClientSideConfigs::class.java.classLoader
                    )
                    place.add(condition)
                }
                conditions.add(place)
            }
            // The config count follows the last condition group, matching the write order.
            val configLength = parcel.readInt()
            val config = ArrayList<ConditionalConfig?>(configLength)
            for (i in 0 until configLength) {
                val conditionalConfig =
                    parcel.readParcelable<ConditionalConfig>(ClientSideConfigs::class.java.classLoader)
                config.add(conditionalConfig)
            }
            // Parcel entries are passed on unchecked, as they were read
            @Suppress("UNCHECKED_CAST")
            return ClientSideConfigs(
                conditions as List<List<Condition>>,
                config as List<ConditionalConfig>
            )
        }

        public override fun newArray(size: Int): Array<ClientSideConfigs?> {
            return arrayOfNulls(size)
        }
    }
}
