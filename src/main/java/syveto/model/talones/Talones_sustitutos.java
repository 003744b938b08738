/*
 * Links a substitute talon key, cla_talonsust, to an original key, cla_talonorig, with a status,
 * personnel id and a split modification date and time. The two-argument constructor takes the
 * substitute key first and the original second; swapping them records the link the wrong way
 * round. String getters return an empty string for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Talones_sustitutos implements GenericModel {

   private String cla_talonsust;

   private String cla_talonorig;

   private int idestatus;

   private int idpersonal;

   private Date fechamod;

   private Date horamod;

public Talones_sustitutos()
{
}

/**
 * Chains to the empty constructor; idestatus and idpersonal stay 0 and both Dates stay null until
 * set.
 */
public Talones_sustitutos(String cla_talonsust,
                          String cla_talonorig)
{
 this();
   this.cla_talonsust = cla_talonsust; 
   this.cla_talonorig = cla_talonorig; 
 }

 public void setCla_talonsust(String valor)
 {
    this.cla_talonsust = valor;
}

 public void setCla_talonorig(String valor)
 {
    this.cla_talonorig = valor;
}

public void setIdestatus(int valor)
{
   this.idestatus = valor;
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

  public String getCla_talonsust() {
   if ( this.cla_talonsust == null ) { 
        return ""; 
 } 
   return this.cla_talonsust;
}

  public String getCla_talonorig() {
   if ( this.cla_talonorig == null ) { 
        return ""; 
 } 
   return this.cla_talonorig;
}

public int getIdestatus()
{
   return this.idestatus;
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
