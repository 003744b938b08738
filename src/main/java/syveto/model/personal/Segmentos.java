/*
 * Holds one idsegmento row as a mutable bean with the fields direccionIP, nombre and idedificio.
 * Both String getters replace null with "". The ints read 0 when they have not been set.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * <p>Title: syveto.model.personal.segmentos</p>
 * <p>Description: Segmentos para el control de acceso a los diferentes dispositivos electronicos. Definición del bean.</p>
 */
public class Segmentos implements GenericModel {
  private int idsegmento;
  /**
   * Stored as given; the setter does no format check on the address text.
   */
  private String direccionIP;
  private String nombre;
  private int idedificio;

  public Segmentos() {
  }
  
  public Segmentos(int idsegmento) {
    this();
    this.idsegmento=idsegmento;
  }
  
  public void setIdsegmento(int idsegmento) {
    this.idsegmento = idsegmento;
  }

  public void setDireccionIP(String direccionIP) {
    this.direccionIP = direccionIP;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public void setIdedificio(int idedificio) {
    this.idedificio = idedificio;
  }

  public int getIdsegmento() {
    return idsegmento;
  }

  public String getDireccionIP() {
    // Returns "" for null, which getNombre does for nombre as well.
    if (this.direccionIP == null) return "";
    return direccionIP;
  }

  public String getNombre() {
    if (this.nombre == null) return "";
    return nombre;
  }

  public int getIdedificio() {
    return idedificio;
  }
}
