/*
 * Mutable GenericModel data holder pairing an int idpuesto with a long idhabilidad; both are set
 * through the two-argument constructor or the setters, and unset values read 0.
 */
package syveto.model.th;

import syveto.core.GenericModel;

public class Puestohabilidades implements GenericModel 
{
   private int idpuesto;
   private long idhabilidad;
   
   public Puestohabilidades() {
      
   }
   
   public Puestohabilidades(int idpuesto, long idhabilidad) 
   {
      this();
      this.idpuesto = idpuesto;
      this.idhabilidad = idhabilidad;
   }
   
   public void setIdpuesto(int idpuesto)
   {
      this.idpuesto = idpuesto;
   }
   
   public void setIdhabilidad(long idhabilidad)
   {
      this.idhabilidad = idhabilidad;
   }
   
   public int getIdpuesto()
   {
      return(this.idpuesto);
   }
   
   public long getIdhabilidad()
   {
      return(this.idhabilidad);
   }
}
