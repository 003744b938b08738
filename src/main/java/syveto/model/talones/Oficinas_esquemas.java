/*
 * Links an office's String id to an int idcomisiones_esquemas, along with the date, time and
 * personnel id of the last change. With only the implicit constructor, all fields start as null or
 * 0. getIdoficina returns "" for a null id, while the dates come back exactly as stored, including
 * null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Oficinas_esquemas implements GenericModel
{

   private String idoficina                ;
   private int idcomisiones_esquemas          ;
   private Date fechamod         ;
   private Date horamod          ;
   private int idpersonalmod     ;

   
   public void setIdoficina			(String  idoficina){this.idoficina=idoficina;}
   public void setIdcomisiones_esquemas  		(int idcomisiones_esquemas){this.idcomisiones_esquemas=idcomisiones_esquemas;}
   public void setFechamod  		    (Date fechamod){this.fechamod=fechamod;}
   public void setHoramod 	    (Date horamod){this.horamod=horamod;}
   public void setIdpersonalmod	 	(int idpersonalmod){this.idpersonalmod=idpersonalmod;}
 
   
   public String getIdoficina	 (){ if(idoficina == null){return "";} return this.idoficina;}	
   public int getIdcomisiones_esquemas (){return this.idcomisiones_esquemas;}
   public Date getFechamod 	 (){return this.fechamod;}
   public Date getHoramod 	 (){return this.horamod;}
   public int getIdpersonalmod	 (){return this.idpersonalmod;}
   
   
   
}
