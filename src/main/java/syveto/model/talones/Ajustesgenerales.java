/*
 * Holds one ajustesgenerales record as plain mutable state behind the GenericModel type. It has an
 * int key, two place identifiers each paired with an int type, an office string, a double
 * percentage, a staff id, an int idtipo and two Date stamps. Values go in through the constructors
 * or setters and come back unchanged through the getters, except that the three String getters
 * turn an unset (null) field into an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ajustesgenerales
    implements GenericModel
{
  public Ajustesgenerales()
  {
    idajustesgenerales = 0;
  }

  /**
   * Runs the no-argument constructor first and then overwrites the key, so every other field keeps
   * its Java default of 0, 0.0 or null.
   */
  public Ajustesgenerales(int idajustesgenerales)
  {
    this();
    this.idajustesgenerales = idajustesgenerales;
  }

  public void setIdajustesgenerales(int idajustesgenerales)
  {
    this.idajustesgenerales = idajustesgenerales;
  }

  public void setIdlugarorigen(String idlugarorigen)
  {
    this.idlugarorigen = idlugarorigen;
  }

  public void setTipolugarorigen(int tipolugarorigen)
  {
    this.tipolugarorigen = tipolugarorigen;
  }

  public void setOficinaajusta(String oficinaajusta)
  {
    this.oficinaajusta = oficinaajusta;
  }

  public void setIdlugardestino(String idlugardestino)
  {
    this.idlugardestino = idlugardestino;
  }

  public void setTipolugardestino(int tipolugardestino)
  {
    this.tipolugardestino = tipolugardestino;
  }

  public void setPorcentaje(double porcentaje)
  {
    this.porcentaje = porcentaje;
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

  public void setIdtipo(int idtipo)
  {
    this.idtipo = idtipo;
  }

  public int getIdajustesgenerales()
  {
    return idajustesgenerales;
  }

  /**
   * Callers never see null here: calling setIdlugarorigen(null), or never calling it, makes this
   * return "", so an empty value and a missing one look the same.
   */
  public String getIdlugarorigen()
  {
    if(idlugarorigen == null)
        return "";
    return idlugarorigen;
  }

  public int getTipolugarorigen()
  {
    return tipolugarorigen;
  }

  public String getOficinaajusta()
  {
    if(oficinaajusta == null)
        return "";
    return oficinaajusta;
  }

  public String getIdlugardestino()
  {
    if(idlugardestino == null)
        return "";
    return idlugardestino;
  }

  public int getTipolugardestino()
  {
    return tipolugardestino;
  }

  public double getPorcentaje()
  {
    return porcentaje;
  }

  public int getIdpersonal()
  {
    return idpersonal;
  }

  /**
   * Returns the stored Date object itself, or null when setFechamod was never called; no empty
   * default is put in its place as it is for the String fields.
   */
  public Date getFechamod()
  {
    return fechamod;
  }

  public Date getHoramod()
  {
    return horamod;
  }

  public int getIdtipo()
  {
    return idtipo;
  }

  private int idajustesgenerales;
  private String idlugarorigen;
  private int tipolugarorigen;
  private String oficinaajusta;
  private String idlugardestino;
  private int tipolugardestino;
  private double porcentaje;
  private int idpersonal;
  private Date fechamod;
  private Date horamod;
  private int idtipo;
}
