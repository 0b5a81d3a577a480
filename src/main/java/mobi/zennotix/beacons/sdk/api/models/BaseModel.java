package mobi.zennotix.beacons.sdk.api.models;

/**
 * Base of the beacon API models: the backend's object id, read from and written to "_id".
 */
public class BaseModel {

    protected String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(final String objectId) {
        this.objectId = objectId;
    }
}
