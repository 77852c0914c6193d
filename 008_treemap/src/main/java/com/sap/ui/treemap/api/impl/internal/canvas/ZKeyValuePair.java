package com.sap.ui.treemap.api.impl.internal.canvas;

/**
 * A {@link ZKeyValuePair} represents a key-value-pair having a non-null key <code>&lt;TKEY&gt;</code> 
 * and a value <code>&lt;TVALUE&gt;</code>.
 */
public class ZKeyValuePair<TKey, TValue>{ 
   /**
    * Field key
    */
   private TKey key;
   /**
    * Field value
    */
   private TValue value;
   /**
    * Field hashCode
    */
   private int hashCode;
   
   /**
    * Constructor
    */
   public ZKeyValuePair(TKey theKey, TValue theValue){
      // The key must be non-null because equals and the hash code dereference it; setKey does not
      // repeat this check.
      if(theKey == null){
         throw new NullPointerException("Key cannot be null.");
      }
      this.key = theKey;
      this.value = theValue;
      this.updateHashCode();
   }      
   
   /**
    * Returns the key.
    * 
    * @return TKey the key within the {@link ZKeyValuePair}, an arbitrary object
    */
   public TKey getKey(){
      return this.key;
   }
   
   /**
    * Returns the value.
    * 
    * @return TValue the value within the {@link ZKeyValuePair}, an arbitrary object
    */
   public TValue getValue(){
      return this.value;
   }
   
   /**
    * Sets a new key. 
    * @param theKey TKey new new key.
    */
   public void setKey(TKey theKey){
      this.key = theKey;
      // The hash is cached, so every mutator must recompute it; changing a pair while it sits in a
      // hash set or map key makes it unreachable there.
      this.updateHashCode();
   }
   
   /**
    * Sets a new value
    * @param theValue TValue new value
    */
   public void setValue(TValue theValue){
      this.value = theValue;
      this.updateHashCode();
   }
   
   /**
    * Hash-code impl. overridden.
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode() {
      return this.hashCode;
   }
   
   /**
    * String value.
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString(){
      return "KeyValuePair[key=" + String.valueOf(this.key) + ", value=" + String.valueOf(this.value) + "]";
   }

   /**
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object theObj) {
      ZKeyValuePair pair = null;
      
      if(theObj == null){
         return false;
      } else if(theObj == this){
         return true;
      } else if(!(theObj instanceof ZKeyValuePair)){
         return false;
      } else {
         pair = (ZKeyValuePair)theObj;
         
         // key comparison
         Object obj = pair.getKey();
         // Class checks use isInstance, so a pair whose key is a subclass of this key's class can
         // pass here while the reverse comparison fails.
         if(!(this.key.getClass().isInstance(obj))){
            return false;
         }
         
         // value comparison
         obj =  pair.getValue();
         if(this.value != null && !(this.value.getClass().isInstance(obj))){
            return false;
         }
         
         if(this.key.equals(pair.getKey())
               && (this.value == null ? pair.getValue() == null : this.value.equals(pair.getValue()))){
            return true;
         } else {
            return false;
         }         
      }
   }
   
   
   /**
    * Updates hash-code
    */
   private void updateHashCode(){
      
      // Example: key hash 1 and null value give (17+1)*59+0 = 1062.
      this.hashCode = (17 + this.key.hashCode()) * 59 + ((this.value != null)? this.value.hashCode() : 0); 
   }
}
