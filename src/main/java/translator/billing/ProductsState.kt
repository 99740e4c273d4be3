package translator.billing

/**
 * Value of BillingHelper.productsStateFlow: both lists stay empty until Play answers.
 */
data class ProductsState(
    val oneTimePayments: List<OneTimePayment> = emptyList(),
    val subscriptions: List<Subscription> = emptyList()
)
