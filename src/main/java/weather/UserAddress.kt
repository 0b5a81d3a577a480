/*
 * Address fields plus coordinates, passed to the weather repository.
 */
package weather

data class UserAddress(
  val locality: String,
  val postalCode: String,
  val countryCode: String,
  val latitude : Double,
  val longitude: Double
)
