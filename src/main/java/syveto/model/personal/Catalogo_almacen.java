/*
 * Holds one catalog record behind the GenericModel interface: an integer id, an image string, a
 * modification date, and the catalog content in two forms, an InputStream and a byte array. The
 * two content fields are stored independently, so setting one leaves the other untouched and a
 * caller must read back whichever form it filled.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.io.InputStream;
import java.util.Date;

public class Catalogo_almacen implements GenericModel {
  private int id_catalogo;
  private String imagen_catalogo;
  private Date fechamod;
  private InputStream catalago;
  private byte[] catalago2;

 /**
  * @param catalago the catalago to set
  */
 public void setCatalago(InputStream catalago) {
  this.catalago = catalago;
 }

 /**
  * @param catalago2 the catalago2 to set
  */
 public void setCatalago2(byte[] catalago2) {
  this.catalago2 = catalago2;
 }

 /**
  * @return the catalago
  */
 public InputStream getCatalago() {
  return catalago;
 }

 /**
  * @return the catalago2
  */
 public byte[] getCatalago2() {
  return catalago2;
 }

 // Constructores
  public Catalogo_almacen() {
  }

  public Catalogo_almacen(int id_catalogo) {
    this();
    this.id_catalogo = id_catalogo;
  }

  public void setId_catalogo(int id_catalogo) {
    this.id_catalogo = id_catalogo;
  }

  public void setImagen_catalogo(String imagen_catalogo) {
    this.imagen_catalogo = imagen_catalogo;
  }

  public void setFechamod(Date fechamod) {
    this.fechamod = fechamod;
  }
  
  public int getId_catalogo() {
    return this.id_catalogo;
  }

  public String getImagen_catalogo() {
    // Returns "" instead of null, so callers can use the image string without a null check, unlike
    // getFechamod, which may return null.
    return ( imagen_catalogo == null)? "" : imagen_catalogo;
  }

  public Date getFechamod() {
    return this.fechamod;
  }
}
