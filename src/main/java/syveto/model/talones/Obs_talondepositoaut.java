/*
 * Carries one text observation tied to a String key, with separate date and time values. Only the
 * implicit no-argument constructor exists, so every field starts as null. Both String getters turn
 * null into an empty string, while the Date getters can return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Obs_talondepositoaut  implements GenericModel
{

   private String cla_talon   ;
   private String observacion ;
   private Date fecha         ;
   private Date hora          ;

   
   public void setCla_talon		(String  cla_talon){this.cla_talon=cla_talon;}
   public void setObservacion  (String  observacion){this.observacion=observacion;}
   public void setFecha  	   (Date fecha){this.fecha=fecha;}
   public void setHora		   (Date hora){this.hora=hora;}
   
   
   
   public String getCla_talon (){ if(cla_talon == null){return "";} return this.cla_talon;}
   public String getObservacion (){ if(observacion == null){return "";} return this.observacion;}
   public Date getFecha (){return this.fecha;}
   public Date getHora (){return this.hora;}
  
}
