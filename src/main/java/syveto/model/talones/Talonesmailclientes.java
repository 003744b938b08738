/*
 * Holds an email address and a tipo text for a cla_talon through plain setters and getters. All
 * three fields are Strings, and each getter returns an empty string in place of null, so an object
 * built with only a cla_talon reports "" for email and tipo.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Talonesmailclientes implements GenericModel {

   private String cla_talon;

   private String email;

   private String tipo;

public Talonesmailclientes()
{
}

public Talonesmailclientes(String cla_talon)
{
 this();
   this.cla_talon = cla_talon; 
 }

 public void setCla_talon(String valor)
 {
    this.cla_talon = valor;
}

 public void setEmail(String valor)
 {
    this.email = valor;
}

 public void setTipo(String valor)
 {
    this.tipo = valor;
}

  public String getCla_talon() {
   if ( this.cla_talon == null ) { 
        return ""; 
 } 
   return this.cla_talon;
}

  public String getEmail() {
   if ( this.email == null ) { 
        return ""; 
 } 
   return this.email;
}

  public String getTipo() {
   if ( this.tipo == null ) { 
        return ""; 
 } 
   return this.tipo;
}

  }
