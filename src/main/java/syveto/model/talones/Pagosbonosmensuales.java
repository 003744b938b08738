/*
 * Holds three double amounts for one office id, plus the personnel id, date and time of the last
 * change. Strings read back as "" when null; dates come back as stored.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Pagosbonosmensuales  implements GenericModel
{

   private String idoficina       ;
   /**
    * These are plain doubles with no rounding or range check. An object built from the office id
    * alone returns 0.0 for all three amounts.
    */
   private double carga            ;
   private double descarga         ;
   private double limpieza         ;
   private int idpersonal         ;
   private Date fechamod          ;
   private Date horamod           ;

   
   public Pagosbonosmensuales() { super(); }

   /**
    * Sets only the office id; idpersonal stays 0 and both dates stay null until their setters run.
    */
   public Pagosbonosmensuales( String idoficina)
   {
      this();

      this.idoficina = idoficina;
     }
   
   
   
   
  public void setIdoficina (String   idoficina){this.idoficina=idoficina;}
  public void setCarga(double  carga){this.carga=carga;}
  public void setDescarga (double  descarga){this.descarga=descarga;} 
  public void setLimpieza(double  limpieza){this.limpieza=limpieza;}
  public void setIdpersonal (int  idpersonal){this.idpersonal=idpersonal;} 
  public void setFechamod (Date  fechamod){this.fechamod=fechamod;}
  public void setHoramod (Date  horamod){this.horamod=horamod;}
   
  
  public String  getIdoficina (){ if(idoficina == null){return "";} return this.idoficina;}
  public double getCarga(){return this.carga;}
  public double getDescarga(){return this.descarga;}
  public double getLimpieza(){return this.limpieza;}
  public int getIdpersonal(){return this.idpersonal;}
  public Date getFechamod(){return this.fechamod;}
  public Date getHoramod(){return this.horamod;}






}
