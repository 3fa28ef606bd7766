package de.lanlenix.motec_store.business.products.data;

/**
 * Contains the execution result of an operation.
 *
 */
@SuppressWarnings("WeakerAccess")
public class Answer
{
   private final ResponseType responseType;
   private final String message;
   private Object value;


   /**
    * Constructor.
    *
    * @param responseType  {@link ResponseType}
    * @param message       Message for the user
    */
   public Answer(ResponseType responseType, String message)
   {
      this.responseType = responseType;
      this.message = message;
   }


   /**
    * Constructor. Used for operations'successful execution.
    *
    * @param value Value for the operation's caller
    */
   public Answer(Object value)
   {
      // This constructor always means success. The other constructor leaves value null.
      this.responseType = ResponseType.OK;
      this.message = "OK";
      this.value = value;
   }


   public ResponseType getResponseType()
   {
      return this.responseType;
   }


   public Object getValue()
   {
      return this.value;
   }


   public boolean isSuccessful()
   {
      // The constant comes first, so a null responseType gives false instead of throwing.
      return ResponseType.OK.equals(responseType);
   }
}
