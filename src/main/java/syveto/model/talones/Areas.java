/*
 * Keeps an area record made of an int idarea, a nombre and an int estatus, and getNombre returns
 * "" in place of a null name.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Areas
    implements GenericModel
{
  public Areas()
  {
    idarea = 0;
  }

  public Areas(int idarea)
  {
    this();
    this.idarea = idarea;
  }

  public void setIdarea(int idarea)
  {
    this.idarea = idarea;
  }

  public void setNombre(String nombre)
  {
    this.nombre = nombre;
  }

  public void setEstatus(int estatus)
  {
    this.estatus = estatus;
  }

  public int getIdarea()
  {
    return idarea;
  }

  /**
   * Returns "" for a name that was never set, so new Areas(5).getNombre() gives an empty string.
   */
  public String getNombre()
  {
    if (nombre == null)
    {
      return "";
    }
    else
    {
      return nombre;
    }

  }

  public int getEstatus()
  {
    return estatus;
  }

  private int idarea;
  private String nombre;
  private int estatus;
}
