/*
 * Holds a cla_talon together with two java.sql.Blob values, filepdf and filexml, stored and
 * returned as the same references. Only getCla_talon maps null to an empty string; the Blob
 * getters return null when unset.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.sql.Blob;

public class Talonespdfxml implements GenericModel {

   private String cla_talon;

   private Blob filepdf;

   private Blob filexml;

public Talonespdfxml()
{
}

public Talonespdfxml(String cla_talon)
{
 this();
   this.cla_talon = cla_talon; 
 }

 public void setCla_talon(String valor)
 {
    this.cla_talon = valor;
}

 public void setFilepdf(Blob valor)
 {
    this.filepdf = valor;
}

 public void setFilexml(Blob valor)
 {
    this.filexml = valor;
}

  public String getCla_talon() {
   if ( this.cla_talon == null ) { 
        return ""; 
 } 
   return this.cla_talon;
}

public Blob getFilepdf()
{
   return this.filepdf;
}

public Blob getFilexml()
{
   return this.filexml;
}

  }
