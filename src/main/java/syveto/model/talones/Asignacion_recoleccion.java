/*
 * Represents a pairing of an idunidadbodeguero with a noeconomico string, an int clasificacion, an
 * idoperador and an int tipopersona, kept as mutable state behind GenericModel.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Asignacion_recoleccion
    implements GenericModel
{
  public Asignacion_recoleccion()
  {
    idunidadbodeguero = 0;
  }

  /**
   * Sets only the key after this() has zeroed it. The other int fields remain 0 and noeconomico
   * remains null until their setters run.
   */
  public Asignacion_recoleccion(int idunidadbodeguero)
  {
    this();
    this.idunidadbodeguero = idunidadbodeguero;
  }

  public void setIdunidadbodeguero(int idunidadbodeguero)
  {
    this.idunidadbodeguero = idunidadbodeguero;
  }

  public void setNoeconomico(String noeconomico)
  {
    this.noeconomico = noeconomico;
  }

  public void setClasificacion(int clasificacion)
  {
    this.clasificacion = clasificacion;
  }

  public void setIdoperador(int idoperador)
  {
    this.idoperador = idoperador;
  }

  public void setTipopersona(int tipopersona)
  {
    this.tipopersona = tipopersona;
  }

  public int getIdunidadbodeguero()
  {
    return idunidadbodeguero;
  }

  /**
   * Gives "" for an unset noeconomico, so callers can concatenate or compare the value without a
   * null check.
   */
  public String getNoeconomico()
  {
    if (noeconomico == null)
    {
      return "";
    }
    else
    {
      return noeconomico;
    }

  }

  public int getClasificacion()
  {
    return clasificacion;
  }

  public int getIdoperador()
  {
    return idoperador;
  }

  public int getTipopersona()
  {
    return tipopersona;
  }

  private int idunidadbodeguero;
  private String noeconomico;
  private int clasificacion;
  private int idoperador;
  private int tipopersona;
}
