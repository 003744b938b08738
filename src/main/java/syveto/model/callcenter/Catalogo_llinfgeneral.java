/*
 * Holds idcatalogo_llinfgeneral with nombre, an int estatus, idpersonal, fechamod and horamod; the
 * one-argument constructor sets the id and leaves the ints at 0 and the references at null until
 * setters run.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_llinfgeneral implements GenericModel 
{
    private int idcatalogo_llinfgeneral;
    private String nombre;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

        
    public Catalogo_llinfgeneral()
    {

    }        

    public Catalogo_llinfgeneral(int idcatalogo_llinfgeneral)
    {
       // The empty constructor does nothing, so this call changes no state; only the assignment
       // below does.
       this();

       this.idcatalogo_llinfgeneral=idcatalogo_llinfgeneral;
    }

  public void setIdcatalogo_llinfgeneral(int idcatalogo_llinfgeneral)
  {
      this.idcatalogo_llinfgeneral=idcatalogo_llinfgeneral;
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

  public void setFechamod(Date fechamod)
  {
      this.fechamod=fechamod;
  }

  public void setHoramod(Date horamod)
  {
      this.horamod=horamod;
  }

  public int getIdcatalogo_llinfgeneral()
  {
      return this.idcatalogo_llinfgeneral;
  }

  public String getNombre()
  {
      // Swaps a null nombre for "", for example on an instance made with the empty constructor,
      // where getIdcatalogo_llinfgeneral still returns 0.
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
