/*
 * Holds one observation text with an int id, an int type code, a status, and the personnel id,
 * date and time of the last change, all set and read through accessors. Only getObservaciones
 * replaces null with an empty string; getFechamod and getHoramod may return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Obserfacturacion implements GenericModel
{

   private int idobserfacturacion;
   private String observaciones   ;

   private int  tipoobservacion;    
   private int estatus;    
   private int idpersonal;    
   private Date fechamod;    
   private Date horamod;  
   
   
   public Obserfacturacion() { super(); }

   /**
    * Sets only the id: observaciones stays null and reads back as "", and the other int fields
    * stay 0.
    */
   public Obserfacturacion(int idobserfacturacion)
   {
      this();

      this.idobserfacturacion = idobserfacturacion;
   }
   
   public void setIdobserfacturacion	(int  idobserfacturacion){this.idobserfacturacion=idobserfacturacion;}
   public void setObservaciones  		(String  observaciones){this.observaciones=observaciones;}
   public void setTipoobservacion  		(int  tipoobservacion){this.tipoobservacion=tipoobservacion;}
   public void setEstatus  		  	    (int   estatus){this.estatus=  estatus;}
   public void setIdpersonal  	 (int		idpersonal){this.idpersonal=idpersonal;}
   public void setFechamod		   (Date		fechamod)  {this.fechamod=fechamod;}
   public void setHoramod		   (Date		horamod){this.horamod=horamod;}
   
   
   
   public int getIdobserfacturacion(){return idobserfacturacion;}
   public String getObservaciones(){ if(observaciones == null){return "";} return this.observaciones;}
   
 	
 	public int  getTipoobservacion(){return tipoobservacion;}
 	public int getEstatus(){return estatus;}
 	public int getIdpersonal(){return idpersonal;}
 	public Date getFechamod(){return fechamod;}
 	public Date getHoramod(){return horamod;}
  
	
}
