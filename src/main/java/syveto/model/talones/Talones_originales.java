/*
 * Pairs a cla_talon with a cla_talonoriginal and records tipo, idpersonal, idoficina and a
 * modification date and time as plain accessor-backed fields. The two-argument constructor sets
 * both talon keys; everything else starts at null or 0. String getters, including getIdoficina,
 * return an empty string for null, while the Date getters return null until set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Talones_originales implements GenericModel {

   private String cla_talon;

   private String cla_talonoriginal;

   private int tipo;

   private Date fechamod;

   /**
    * The time is kept in its own Date apart from fechamod; neither setter touches the other field,
    * so both must be set to record a full moment.
    */
   private Date horamod;

   private int idpersonal;

   private String idoficina;

public Talones_originales()
{
}

public Talones_originales(String cla_talon,
                          String cla_talonoriginal)
{
 this();
   this.cla_talon = cla_talon; 
   this.cla_talonoriginal = cla_talonoriginal; 
 }

 public void setCla_talon(String valor)
 {
    this.cla_talon = valor;
}

 public void setCla_talonoriginal(String valor)
 {
    this.cla_talonoriginal = valor;
}

public void setTipo(int valor)
{
   this.tipo = valor;
}

public void setFechamod(Date valor)
{
   this.fechamod = valor;
}

public void setHoramod(Date valor)
{
   this.horamod = valor;
}

public void setIdpersonal(int valor)
{
   this.idpersonal = valor;
}

 public void setIdoficina(String valor)
 {
    this.idoficina = valor;
}

  public String getCla_talon() {
   if ( this.cla_talon == null ) { 
        return ""; 
 } 
   return this.cla_talon;
}

  public String getCla_talonoriginal() {
   if ( this.cla_talonoriginal == null ) { 
        return ""; 
 } 
   return this.cla_talonoriginal;
}

public int getTipo()
{
   return this.tipo;
}

public Date getFechamod()
{
   return this.fechamod;
}

public Date getHoramod()
{
   return this.horamod;
}

public int getIdpersonal()
{
   return this.idpersonal;
}

  public String getIdoficina() {
   if ( this.idoficina == null ) { 
        return ""; 
 } 
   return this.idoficina;
}

  }
