/*
 * Mutable GenericModel data holder with int idseguimiento, idpersonal, estatus and
 * idpersonalcaptura fields, an observaciones text, and separate fecha and hora Date fields, each
 * with a plain setter and getter.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Seguimientomedico implements GenericModel 
{
   private int idseguimiento;
   /**
    * idpersonal and idpersonalcaptura are separate ints; setting one leaves the other untouched,
    * and either reads 0 when unset.
    */
   private int idpersonal;
   private int estatus;
   private String observaciones;
   private int idpersonalcaptura;
   private Date fecha;
   private Date hora;
   
   public Seguimientomedico() {
      
   }
   
   /**
    * Sets only idseguimiento; new Seguimientomedico(4) reads getIdpersonal() as 0 and getFecha()
    * as null until those are set.
    */
   public Seguimientomedico(int idseguimiento) 
   {
      this();
      this.idseguimiento = idseguimiento;
   }
   
   public void setIdseguimiento(int idseguimiento)
   {
      this.idseguimiento = idseguimiento;
   }
   
   public void setIdpersonal(int idpersonal)
   {
      this.idpersonal = idpersonal;
   }
   
   public void setEstatus(int estatus)
   {
      this.estatus = estatus;
   }
   
   public void setObservaciones(String observaciones)
   {
      this.observaciones = observaciones;
   }
   
   public void setIdpersonalcaptura(int idpersonalcaptura)
   {
      this.idpersonalcaptura = idpersonalcaptura;
   }
   
   public void setFecha(Date fecha)
   {
      this.fecha = fecha;
   }
   
   /**
    * The Date is stored as passed, so the caller and this object share it.
    */
   public void setHora(Date hora)
   {
      this.hora = hora;
   }
   
   public int getIdseguimiento()
   {
      return(this.idseguimiento);
   }
   
   public int getIdpersonal()
   {
      return(this.idpersonal);
   }
   
   public int getEstatus()
   {
      return(this.estatus);
   }
   
   public String getObservaciones()
   {
      // Null observaciones read as ""; fecha and hora have no such guard and may come back null.
      if(this.observaciones==null)
         return("");
      return(this.observaciones);
   }
   
   public int getIdpersonalcaptura()
   {
      return(this.idpersonalcaptura);
   }
   
   public Date getFecha()
   {
      return(this.fecha);
   }
   
   public Date getHora()
   {
      return(this.hora);
   }
}
