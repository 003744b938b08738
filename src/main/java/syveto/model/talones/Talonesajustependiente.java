/*
 * Holds a record keyed by cla_talon and idunidadbodeguero, with a motivo code, estatus_ajuste, a
 * unidad text and separate date and time fields. All members are plain accessors; only the two
 * String getters guard against null, returning an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Talonesajustependiente implements GenericModel {

   private String cla_talon;

   private int idunidadbodeguero;

   private int motivo;

   private int estatus_ajuste;

   /**
    * unidad is text while idunidadbodeguero is an int; the class does not tie one to the other.
    */
   private String unidad;

   private Date fecha;

   private Date hora;

public Talonesajustependiente()
{
}

/**
 * Sets both key parts; motivo and estatus_ajuste stay 0, which cannot be told apart from an
 * explicit 0.
 */
public Talonesajustependiente(String cla_talon,
                              int idunidadbodeguero)
{
 this();
   this.cla_talon = cla_talon; 
   this.idunidadbodeguero = idunidadbodeguero; 
 }

 public void setCla_talon(String valor)
 {
    this.cla_talon = valor;
}

public void setIdunidadbodeguero(int valor)
{
   this.idunidadbodeguero = valor;
}

public void setMotivo(int valor)
{
   this.motivo = valor;
}

public void setEstatus_ajuste(int valor)
{
   this.estatus_ajuste = valor;
}

 public void setUnidad(String valor)
 {
    this.unidad = valor;
}

public void setFecha(Date valor)
{
   this.fecha = valor;
}

public void setHora(Date valor)
{
   this.hora = valor;
}

  public String getCla_talon() {
   if ( this.cla_talon == null ) { 
        return ""; 
 } 
   return this.cla_talon;
}

public int getIdunidadbodeguero()
{
   return this.idunidadbodeguero;
}

public int getMotivo()
{
   return this.motivo;
}

public int getEstatus_ajuste()
{
   return this.estatus_ajuste;
}

  public String getUnidad() {
   if ( this.unidad == null ) { 
        return ""; 
 } 
   return this.unidad;
}

public Date getFecha()
{
   return this.fecha;
}

public Date getHora()
{
   return this.hora;
}

  }
