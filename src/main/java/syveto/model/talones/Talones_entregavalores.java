/*
 * Holds a consecutivo key alongside no_guia and cla_talon strings, set and read through plain
 * accessors. Both string getters return an empty string when the field is unset, and the
 * one-argument constructor fills only consecutivo.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Talones_entregavalores implements GenericModel {

   private int consecutivo;

   private String no_guia;

   private String cla_talon;

public Talones_entregavalores()
{
}

public Talones_entregavalores(int consecutivo)
{
 this();
   this.consecutivo = consecutivo; 
 }

public void setConsecutivo(int valor)
{
   this.consecutivo = valor;
}

 public void setNo_guia(String valor)
 {
    this.no_guia = valor;
}

 public void setCla_talon(String valor)
 {
    this.cla_talon = valor;
}

public int getConsecutivo()
{
   return this.consecutivo;
}

  public String getNo_guia() {
   if ( this.no_guia == null ) { 
        return ""; 
 } 
   return this.no_guia;
}

  public String getCla_talon() {
   if ( this.cla_talon == null ) { 
        return ""; 
 } 
   return this.cla_talon;
}

  }
