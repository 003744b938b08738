/*
 * Mutable GenericModel data holder with an int id, a reclutamiento text, estatus and modificadopor
 * numbers, and two Date fields; setters store values unchecked and getters hand them back.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Reclutamiento implements GenericModel 
{
   private int idreclutamiento;
   private String reclutamiento;
   private Date fechamod;
   private Date horamod;
   private int estatus;
   private int modificadopor;
   
   public Reclutamiento() {
      
   }
   
   /**
    * Only the id is set; estatus and modificadopor read 0 and both dates stay null until their
    * setters run.
    */
   public Reclutamiento(int idreclutamiento) 
   {
      this();
      this.idreclutamiento = idreclutamiento;
   }
   
   public void setIdreclutamiento(int idreclutamiento)
   {
      this.idreclutamiento = idreclutamiento;
   }
   
   public void setReclutamiento(String reclutamiento)
   {
      this.reclutamiento = reclutamiento;
   }
   
   public void setFechamod(Date fechamod)
   {
      this.fechamod = fechamod;
   }
   
   public void setHoramod(Date horamod)
   {
      this.horamod = horamod;
   }
   
   public void setEstatus(int estatus)
   {
      this.estatus = estatus;
   }
   
   public void setModificadopor(int modificadopor)
   {
      this.modificadopor = modificadopor;
   }
   
   public int getIdreclutamiento()
   {
      return(this.idreclutamiento);
   }
   
   public String getReclutamiento()
   {
      // Null text reads as ""; the Date getters have no such guard and return the held object, so
      // a change to that object shows up in this one.
      if(this.reclutamiento==null)
         return("");
      return(this.reclutamiento);
   }
   
   public Date getFechamod()
   {
      return(this.fechamod);
   }
   
   public Date getHoramod()
   {
      return(this.horamod);
   }
   
   public int getEstatus()
   {
      return(this.estatus);
   }
   
   public int getModificadopor()
   {
      return(this.modificadopor);
   }
}
