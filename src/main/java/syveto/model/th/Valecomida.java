/*
 * Mutable GenericModel data holder of an int idvalecomida and a double costo; the one-argument
 * constructor sets only the id, leaving costo at 0.0 until setCosto, which accepts any value.
 */
package syveto.model.th;

import syveto.core.GenericModel;

public class Valecomida implements GenericModel 
{
   private int idvalecomida;
   private double costo;
   
   public Valecomida() {
      
   }
   
   public Valecomida(int idvalecomida) 
   {
      this();
      this.idvalecomida = idvalecomida;
   }
   
   public void setIdvalecomida(int idvalecomida)
   {
      this.idvalecomida = idvalecomida;
   }
   
   public void setCosto(double costo)
   {
      this.costo = costo;
   }
   
   public int getIdvalecomida()
   {
      return(this.idvalecomida);
   }
   
   public double getCosto()
   {
      return(this.costo);
   }
}
