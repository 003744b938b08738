/*
 * Mutable data holder implementing GenericModel: nine private fields, each written by its setter
 * and read back by its getter, with no validation and no link between fields. The String getters
 * turn a null field into an empty string, so callers get "" rather than null for those; the Date
 * getters return the held object, or null when none was set.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Perfiles implements GenericModel 
{
   private long idperfil;
   private int idpuesto;
   private String iddepto;
   private String perfil;
   private String descripcion;
   private int estatus;
   private int idpersonal;
   private Date fechamod;
   private Date horamod;
   
   public Perfiles() {
      
   }
   
   /**
    * Chains to the no-arg constructor, then sets only the id; for new Perfiles(7), getIdperfil()
    * gives 7, the int fields read 0 and the String getters give "".
    */
   public Perfiles(long idperfil) 
   {
      this();
      this.idperfil = idperfil;
   }
   
   public void setIdperfil(long idperfil)
   {
      this.idperfil = idperfil;
   }
   public void setIdpuesto(int idpuesto)
   {
      this.idpuesto = idpuesto;
   }
   
   public void setIddepto(String iddepto)
   {
      this.iddepto = iddepto;
   }
   
   public void setPerfil(String perfil)
   {
      this.perfil = perfil;
   }
   
   public void setDescripcion(String descripcion)
   {
      this.descripcion = descripcion;
   }
   
   public void setEstatus(int estatus)
   {
      this.estatus = estatus;
   }
   
   public void setIdpersonal(int idpersonal)
   {
      this.idpersonal = idpersonal;
   }
   
   public void setFechamod(Date fechamod)
   {
      this.fechamod = fechamod;
   }
   
   public void setHoramod(Date horamod){
      this.horamod = horamod;
   }
   
   public long getIdperfil()
   {
      return(this.idperfil);
   }
   public int getIdpuesto()
   {
      return(this.idpuesto);
   }
   
   public String getIddepto()
   {
      // An unset or null-assigned iddepto reads as "", so a caller can't tell it apart from a
      // stored empty value.
      if(this.iddepto==null)
         return("");
      return(this.iddepto);
   }
   
   public String getPerfil()
   {
      if(this.perfil==null)
         return("");
      return(this.perfil);
   }
   
   public String getDescripcion()
   {
      if(this.descripcion==null)
         return("");
      return(this.descripcion);
   }
   
   public int getEstatus()
   {
      return(this.estatus);
   }
   
   public int getIdpersonal()
   {
      return(this.idpersonal);
   }
   
   public Date getFechamod()
   {
      return(this.fechamod);
   }
   
   public Date getHoramod()
   {
      return(this.horamod);
   }
}
