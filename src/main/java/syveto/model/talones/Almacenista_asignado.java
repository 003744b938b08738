/*
 * Stores one assignment row that pairs an idunidadbodeguero_agencia with an almacenista, plus an
 * int status, the staff id and the Date stamps fechamod and horamod. All fields are settable and
 * read back as stored; there is no String field, so no getter puts a default in place of a value.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Almacenista_asignado
    implements GenericModel
{
  public Almacenista_asignado()
  {
    idunidadbodeguero_agencia = 0;
    almacenista = 0;
  }

  /**
   * Both ints are first set to zero by this() and then replaced by the arguments.
   * estatus_asignacion and idpersonal stay 0, and the dates stay null, until they are set.
   */
  public Almacenista_asignado(int idunidadbodeguero_agencia, int almacenista)
  {
    this();
    this.idunidadbodeguero_agencia = idunidadbodeguero_agencia;
    this.almacenista = almacenista;
  }

  public void setIdunidadbodeguero_agencia(int idunidadbodeguero_agencia)
  {
    this.idunidadbodeguero_agencia = idunidadbodeguero_agencia;
  }

  public void setAlmacenista(int almacenista)
  {
    this.almacenista = almacenista;
  }

  public void setEstatus_asignacion(int estatus_asignacion)
  {
    this.estatus_asignacion = estatus_asignacion;
  }

  public void setIdpersonal(int idpersonal)
  {
    this.idpersonal = idpersonal;
  }

  public void setFechamod(Date fechamod)
  {
    this.fechamod = fechamod;
  }

  public void setHoramod(Date horamod)
  {
    this.horamod = horamod;
  }

  public int getIdunidadbodeguero_agencia()
  {
    return idunidadbodeguero_agencia;
  }

  public int getAlmacenista()
  {
    return almacenista;
  }

  public int getEstatus_asignacion()
  {
    return estatus_asignacion;
  }

  public int getIdpersonal()
  {
    return idpersonal;
  }

  public Date getFechamod()
  {
    return fechamod;
  }

  public Date getHoramod()
  {
    return horamod;
  }

  private int idunidadbodeguero_agencia;
  private int almacenista;
  private int estatus_asignacion;
  private int idpersonal;
  private Date fechamod;
  private Date horamod;
}
