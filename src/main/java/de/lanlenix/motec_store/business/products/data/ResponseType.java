package de.lanlenix.motec_store.business.products.data;

/**
 * Defines the possible returned response types.
 *
 *
 */
public enum ResponseType
{
   /**
    * Only OK counts as success in Answer.isSuccessful. FAILURE and FATAL are both unsuccessful.
    */
   OK, FAILURE, FATAL
}
