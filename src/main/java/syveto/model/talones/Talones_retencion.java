/*
 * Holds retention figures for a cla_talon: a tabla name, a conceptos_retencion string, three
 * double amounts, and who changed it and when. The three amounts are stored independently, and
 * nothing here computes one from the others. String getters return an empty string for null, and
 * the Date getters return null until set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Talones_retencion implements GenericModel {

   private String cla_talon;

   private String tabla;

   private String conceptos_retencion;

   /**
    * Amounts are doubles, so a value such as 0.1 is stored as the nearest binary fraction, not an
    * exact decimal.
    */
   private double iva_retencion;

   private double importe_retencion;

   /**
    * total_retencion is set directly, not derived: with iva_retencion 16.0 and importe_retencion
    * 100.0 it stays 0.0 until setTotal_retencion is called.
    */
   private double total_retencion;

   private int idpersonal;

   private Date fechamod;

   private Date horamod;

public Talones_retencion()
{
}

public Talones_retencion(String cla_talon)
{
 this();
   this.cla_talon = cla_talon; 
 }

 public void setCla_talon(String valor)
 {
    this.cla_talon = valor;
}

 public void setTabla(String valor)
 {
    this.tabla = valor;
}

 public void setConceptos_retencion(String valor)
 {
    this.conceptos_retencion = valor;
}

public void setIva_retencion(double valor)
{
   this.iva_retencion = valor;
}

public void setImporte_retencion(double valor)
{
   this.importe_retencion = valor;
}

public void setTotal_retencion(double valor)
{
   this.total_retencion = valor;
}

public void setIdpersonal(int valor)
{
   this.idpersonal = valor;
}

public void setFechamod(Date valor)
{
   this.fechamod = valor;
}

public void setHoramod(Date valor)
{
   this.horamod = valor;
}

  public String getCla_talon() {
   if ( this.cla_talon == null ) { 
        return ""; 
 } 
   return this.cla_talon;
}

  public String getTabla() {
   if ( this.tabla == null ) { 
        return ""; 
 } 
   return this.tabla;
}

  public String getConceptos_retencion() {
   if ( this.conceptos_retencion == null ) { 
        return ""; 
 } 
   return this.conceptos_retencion;
}

public double getIva_retencion()
{
   return this.iva_retencion;
}

public double getImporte_retencion()
{
   return this.importe_retencion;
}

public double getTotal_retencion()
{
   return this.total_retencion;
}

public int getIdpersonal()
{
   return this.idpersonal;
}

public Date getFechamod()
{
   return this.fechamod;
}

public Date getHoramod()
{
   return this.horamod;
}

  }
