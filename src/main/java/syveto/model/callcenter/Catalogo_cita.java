/*
 * Stores idcatalogo_cita, nombre, an int estatus, idpersonal, fechamod and horamod as mutable
 * state; only the id can come from a constructor, and the rest must be set one by one.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_cita implements GenericModel 
{
    private int idcatalogo_cita;
    private String nombre;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

        
    public Catalogo_cita()
    {

    }        

    public Catalogo_cita(int idcatalogo_cita)
    {
       this();

       this.idcatalogo_cita=idcatalogo_cita;
    }

  public void setIdcatalogo_cita(int idcatalogo_cita)
  {
      this.idcatalogo_cita=idcatalogo_cita;
  }

  public void setNombre(String nombre)
  {
      this.nombre=nombre;
  }

  /**
   * No check on estatus: whatever int is passed, including 0 or a negative value, is what
   * getEstatus returns.
   */
  public void setEstatus(int estatus)
  {
      this.estatus=estatus;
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

  public int getIdcatalogo_cita()
  {
      return this.idcatalogo_cita;
  }

  public String getNombre()
  {
      // nombre never reads back as null; after new Catalogo_cita(3) it returns "" and the Date
      // getters return null.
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
