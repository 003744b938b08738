/*
 * Holds one entry with an id, a nombre, an estatus, a single person id, and a modification date
 * and time, each with a plain setter and getter. Unlike the sibling entries, it has no creation
 * fields. getNombre returns an empty string for null, and the Date getters return stored
 * references, possibly null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogocargos
  implements GenericModel
{
  private int idcargo;
  private String nombre;
  private int estatus;
  private int idpersonal;
  private Date fechamod;
  private Date horamod;
  
  public Catalogocargos() {}
  
  public Catalogocargos(int idcargo)
  {
    this();
    // Only idcargo is set; the other fields stay at 0 or null.
    this.idcargo = idcargo;
  }
  
  public void setIdcargo(int idcargo)
  {
    this.idcargo = idcargo;
  }
  
  public void setNombre(String nombre)
  {
    this.nombre = nombre;
  }
  
  public void setEstatus(int estatus)
  {
    this.estatus = estatus;
  }
  
  public void setIdpersonal(int idpersonal)
  {
    this.idpersonal = idpersonal;
  }
  
  /**
   * Stores the caller's Date object itself, not a copy.
   */
  public void setFechamod(Date fechamod)
  {
    this.fechamod = fechamod;
  }
  
  public void setHoramod(Date horamod)
  {
    this.horamod = horamod;
  }
  
  public int getIdcargo()
  {
    return this.idcargo;
  }
  
  public String getNombre()
  {
    // An unset nombre reads as an empty string.
    if (this.nombre == null) {
      return "";
    }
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
