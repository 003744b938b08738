/*
 * Holds per-office state for an idoficina: an int estatus_corte and the Date stamps fechamod and
 * horamod, all set and read through plain accessors.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Armado_semaforo_corte
    implements GenericModel
{
  public Armado_semaforo_corte()
  {
    // Explicitly null, but getIdoficina hides this: new Armado_semaforo_corte().getIdoficina()
    // returns "" rather than null.
    idoficina = null;
  }

  public Armado_semaforo_corte(String idoficina)
  {
    this();
    this.idoficina = idoficina;
  }

  public void setIdoficina(String idoficina)
  {
    this.idoficina = idoficina;
  }

  /**
   * Any int is accepted, because no set of allowed values is enforced here.
   */
  public void setEstatus_corte(int estatus_corte)
  {
    this.estatus_corte = estatus_corte;
  }

  public void setFechamod(Date fechamod)
  {
    this.fechamod = fechamod;
  }

  public void setHoramod(Date horamod)
  {
    this.horamod = horamod;
  }

  public String getIdoficina()
  {
    if (idoficina == null)
    {
      return "";
    }
    else
    {
      return idoficina;
    }

  }

  public int getEstatus_corte()
  {
    return estatus_corte;
  }

  public Date getFechamod()
  {
    return fechamod;
  }

  public Date getHoramod()
  {
    return horamod;
  }

  private String idoficina;
  private int estatus_corte;
  private Date fechamod;
  private Date horamod;
}
