/*
 * Mutable record with an id, an integer status, a name, a description, a personnel id and a
 * modification date. The one-argument constructor sets only the id and leaves every other field at
 * its Java default, 0 or null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_rcontrol implements GenericModel {
  private int id;
  private int estatus;
  private String nombre;
  private String descripcion;
  private int id_personal;
  private Date fecha_mod;

  // Constructores
  public Catalogo_rcontrol() {
  }

  public Catalogo_rcontrol(int id) {
    this();
    this.id = id;
  }

  // Seters
  public void setId(int id){
    this.id = id;
  }
  public void setEstatus(int estatus){
    this.estatus = estatus;
  }
  public void setNombre(String nombre){
    this.nombre = nombre;
  }
  public void setDescripcion(String descripcion){
    this.descripcion = descripcion;
  }
  public void setId_personal(int id_personal){
    this.id_personal = id_personal;
  }
  public void setFecha_mod(Date fecha_mod){
    this.fecha_mod = fecha_mod;
  }

  // Geters
  public int getId(){
    return id;
  }
  public int getEstatus(){
    return estatus;
  }
  /**
   * The name and description getters both map a null field to "", so a value that was never set
   * reads as empty text. The int fields read 0 when unset.
   */
  public String getNombre(){
    return (nombre == null)? "" : nombre;
  }
  public String getDescripcion(){
    return (descripcion == null)? "" : descripcion;
  }
  public int getId_personal(){
    return id_personal;
  }
  public Date getFecha_mod(){
    return fecha_mod;
  }
}
