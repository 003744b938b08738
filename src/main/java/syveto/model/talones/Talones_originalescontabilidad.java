/*
 * Holds a cla_talon with its cla_talonoriginal plus estatus_contable, tipomovimiento,
 * observaciones, idpersonal and a split modification date and time, with no logic beyond storing
 * and returning values. String getters give an empty string instead of null; int fields default to
 * 0 and the two Date fields to null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Talones_originalescontabilidad implements GenericModel {

   private String cla_talon;

   private String cla_talonoriginal;

   /**
    * estatus_contable and tipomovimiento are raw ints with no range check, and 0 is both the
    * default and an accepted value, so an unset field cannot be told apart from an explicit 0.
    */
   private int estatus_contable;

   private int tipomovimiento;

   private String observaciones;

   private int idpersonal;

   private Date fechamod;

   private Date horamod;

public Talones_originalescontabilidad()
{
}

/**
 * Sets only cla_talon, so getCla_talonoriginal returns "" until setCla_talonoriginal is called,
 * unlike the two-key constructor of Talones_originales.
 */
public Talones_originalescontabilidad(String cla_talon)
{
 this();
   this.cla_talon = cla_talon; 
 }

 public void setCla_talon(String valor)
 {
    this.cla_talon = valor;
}

 public void setCla_talonoriginal(String valor)
 {
    this.cla_talonoriginal = valor;
}

public void setEstatus_contable(int valor)
{
   this.estatus_contable = valor;
}

public void setTipomovimiento(int valor)
{
   this.tipomovimiento = valor;
}

 public void setObservaciones(String valor)
 {
    this.observaciones = valor;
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

  public String getCla_talonoriginal() {
   if ( this.cla_talonoriginal == null ) { 
        return ""; 
 } 
   return this.cla_talonoriginal;
}

public int getEstatus_contable()
{
   return this.estatus_contable;
}

public int getTipomovimiento()
{
   return this.tipomovimiento;
}

  public String getObservaciones() {
   if ( this.observaciones == null ) { 
        return ""; 
 } 
   return this.observaciones;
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
