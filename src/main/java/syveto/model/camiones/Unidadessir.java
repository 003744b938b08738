/*
 * Stores one Unidadessir record as a mutable GenericModel bean: idunidad and tipounidad come from
 * the constructor, and idpersonal, fecha and hora come from setters. It has no String fields, so
 * no getter substitutes for null, and getFecha and getHora return null until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidadessir implements GenericModel
{

  private int idunidad;
  private int tipounidad;
  private int idpersonal;
  /**
   * fecha and hora are separate Date values that the class never combines.
   */
  private Date fecha;
  private Date hora;

  public Unidadessir()
  {
  }

  public Unidadessir( int idunidad, int tipounidad )
  {
    this();
    this.idunidad = idunidad;
    this.tipounidad = tipounidad;
  }

  public void setIdunidad( int idunidad )
  {
    this.idunidad = idunidad;
  }

  public void setTipounidad( int tipounidad )
  {
    this.tipounidad = tipounidad;
  }

  public void setIdpersonal( int idpersonal )
  {
    this.idpersonal = idpersonal;
  }

  public void setFecha( Date fecha )
  {
    this.fecha = fecha;
  }

  public void setHora( Date hora )
  {
    this.hora = hora;
  }

  public int getIdunidad()
  {
    return idunidad;
  }

  public int getTipounidad()
  {
    return tipounidad;
  }

  public int getIdpersonal()
  {
    return idpersonal;
  }

  public Date getFecha()
  {
    return fecha;
  }

  public Date getHora()
  {
    return hora;
  }
}
