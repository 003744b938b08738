/*
 * Keeps idcatalogo_evaluacion, nombre, estatus, idpersonal and the Date fields fechamod and
 * horamod, set through setters and read through getters with no derived values. Apart from nombre,
 * each getter returns the raw stored value.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_evaluacion implements GenericModel 
{
    private int idcatalogo_evaluacion;
    private String nombre;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

        
    public Catalogo_evaluacion()
    {

    }        

    public Catalogo_evaluacion(int idcatalogo_evaluacion)
    {
       this();

       this.idcatalogo_evaluacion=idcatalogo_evaluacion;
    }

  public void setIdcatalogo_evaluacion(int idcatalogo_evaluacion)
  {
      this.idcatalogo_evaluacion=idcatalogo_evaluacion;
  }

  public void setNombre(String nombre)
  {
      this.nombre=nombre;
  }

  public void setEstatus(int estatus)
  {
      this.estatus=estatus;
  }

  public void setIdpersonal(int idpersonal)
  {
      this.idpersonal=idpersonal;
  }

  /**
   * Keeps the caller's Date reference, as setHoramod also does, so later changes to either object
   * show through the getters.
   */
  public void setFechamod(Date fechamod)
  {
      this.fechamod=fechamod;
  }

  public void setHoramod(Date horamod)
  {
      this.horamod=horamod;
  }

  public int getIdcatalogo_evaluacion()
  {
      return this.idcatalogo_evaluacion;
  }

  public String getNombre()
  {
      // Returns "" for a null nombre so callers never receive null from this getter.
      if(this.nombre==null) { return ""; }
      return this.nombre;
  }

  public int getEstatus()
  {
      return this.estatus;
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
