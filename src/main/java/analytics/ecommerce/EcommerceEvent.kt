/*
 * Lists the ecommerce event kinds as lowercase snake_case constants, so each entry's name is its
 * event identifier.
 */
package analytics.ecommerce

@Suppress("EnumEntryName")
enum class EcommerceEvent {
    add_to_cart,
    remove_from_cart,
    product_view,
    list_click,
    list_view,
    promo_click,
    promo_view,
    checkout_step,
    transaction,
    trns_error,
    refund
}
