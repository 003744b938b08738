/*
 * Keeps one record keyed by idasignacion_actividades: int ids idasesor, idcatalogo_actividad,
 * idestatus_actividad and idpersonal, several Date fields, and an observaciones string. Callers
 * build it with either constructor, fill the rest through setters, and the getters hand back
 * exactly what was stored. Nothing here orders the dates, ties idestatus_actividad to the start or
 * end values, or updates fechamod and horamod when another setter runs.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignacion_actividades implements GenericModel 
{
    private int idasignacion_actividades;
    private int idasesor;
    private int idcatalogo_actividad;
    private int idestatus_actividad;
    private Date tiempo_programado;
    /**
     * fechainicio, horainicio, fechafin and horafin are independent Date fields; nothing combines
     * a pair or checks fechafin against fechainicio, and each stays null until set.
     */
    private Date fechainicio;
    private Date horainicio;
    private Date fechafin;
    private Date horafin;
    private int idpersonal;
    /**
     * fechamod and horamod change only through their own setters, so a caller that edits the
     * record must set them itself if it wants them current.
     */
    private Date fechamod;
    private Date horamod;
    private String observaciones;

        
    public Asignacion_actividades()
    {

    }        

    public Asignacion_actividades(int idasignacion_actividades)
    {
       this();

       this.idasignacion_actividades=idasignacion_actividades;
    }

  public void setIdasignacion_actividades(int idasignacion_actividades)
  {
      this.idasignacion_actividades=idasignacion_actividades;
  }

  public void setIdasesor(int idasesor)
  {
      this.idasesor=idasesor;
  }

  public void setIdcatalogo_actividad(int idcatalogo_actividad)
  {
      this.idcatalogo_actividad=idcatalogo_actividad;
  }

  public void setIdestatus_actividad(int idestatus_actividad)
  {
      this.idestatus_actividad=idestatus_actividad;
  }

  public void setTiempo_programado(Date tiempo_programado)
  {
      this.tiempo_programado=tiempo_programado;
  }

  public void setFechainicio(Date fechainicio)
  {
      this.fechainicio=fechainicio;
  }

  public void setHorainicio(Date horainicio)
  {
      this.horainicio=horainicio;
  }

  public void setFechafin(Date fechafin)
  {
      this.fechafin=fechafin;
  }

  public void setHorafin(Date horafin)
  {
      this.horafin=horafin;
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

  public void setObservaciones(String observaciones)
  {
      this.observaciones=observaciones;
  }

  public int getIdasignacion_actividades()
  {
      return this.idasignacion_actividades;
  }

  public int getIdasesor()
  {
      return this.idasesor;
  }

  public int getIdcatalogo_actividad()
  {
      return this.idcatalogo_actividad;
  }

  public int getIdestatus_actividad()
  {
      return this.idestatus_actividad;
  }

  public Date getTiempo_programado()
  {
      return this.tiempo_programado;
  }

  public Date getFechainicio()
  {
      return this.fechainicio;
  }

  public Date getHorainicio()
  {
      return this.horainicio;
  }

  public Date getFechafin()
  {
      return this.fechafin;
  }

  public Date getHorafin()
  {
      return this.horafin;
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

  public String getObservaciones()
  {
      // observaciones is the only string here and the only getter that replaces null, returning
      // ""; the Date getters may return null.
      if(this.observaciones==null) { return ""; }
      return this.observaciones;
  }

}
