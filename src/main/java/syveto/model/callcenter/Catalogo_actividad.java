/*
 * Holds one row keyed by idcatalogo_actividad, with nombre, an int estatus, observaciones,
 * idpersonal and two Date fields, fechamod and horamod. All fields are written only by setters,
 * apart from the id the one-argument constructor takes, and nothing validates estatus or stamps
 * fechamod.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_actividad implements GenericModel 
{
    private int idcatalogo_actividad;
    private String nombre;
    private int estatus;
    private String observaciones;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

        
    public Catalogo_actividad()
    {

    }        

    public Catalogo_actividad(int idcatalogo_actividad)
    {
       this();

       this.idcatalogo_actividad=idcatalogo_actividad;
    }

  public void setIdcatalogo_actividad(int idcatalogo_actividad)
  {
      this.idcatalogo_actividad=idcatalogo_actividad;
  }

  public void setNombre(String nombre)
  {
      this.nombre=nombre;
  }

  /**
   * Any int is accepted; no set of allowed estatus values is enforced here.
   */
  public void setEstatus(int estatus)
  {
      this.estatus=estatus;
  }

  public void setObservaciones(String observaciones)
  {
      this.observaciones=observaciones;
  }

  public void setIdpersonal(int idpersonal)
  {
      this.idpersonal=idpersonal;
  }

  public void setFechamod(Date fechamod)
  {
      this.fechamod=fechamod;
  }

  public void setHoramod(Date horamod)
  {
      this.horamod=horamod;
  }

  public int getIdcatalogo_actividad()
  {
      return this.idcatalogo_actividad;
  }

  /**
   * nombre and observaciones read back as "" when null, so callers can compare or print them
   * directly; fechamod and horamod have no such default and may be null.
   */
  public String getNombre()
  {
      if(this.nombre==null) { return ""; }
      return this.nombre;
  }

  public int getEstatus()
  {
      return this.estatus;
  }

  public String getObservaciones()
  {
      if(this.observaciones==null) { return ""; }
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
