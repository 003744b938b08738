/*
 * Mutable category record with an integer id, a name and a modification date, built either empty
 * or with just the id. The other two fields stay null until their setters run.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Categoria_ficha_almacen implements GenericModel {
  private int id_categoria;
  private String nombre_categoria;
  private Date fechamod;

  // Constructores
  public Categoria_ficha_almacen() {
  }

  public Categoria_ficha_almacen(int id_categoria) {
    this();
    this.id_categoria = id_categoria;
  }

  public void setId_categoria(int id_categoria){
    this.id_categoria = id_categoria;
  }

  public void setNombre_categoria(String nombre_categoria){
    this.nombre_categoria = nombre_categoria;
  }

  public void setFechamod(Date fechamod){
    this.fechamod = fechamod;
  }

  public int getId_categoria(){
    return this.id_categoria;
  }

  /**
   * Returns "" when no name has been set, so this getter never hands back null, unlike
   * getFechamod.
   */
  public String getNombre_categoria(){
    return ( nombre_categoria == null)? "" : nombre_categoria;
  }

  public Date getFechamod(){
    return this.fechamod;
  }
}
