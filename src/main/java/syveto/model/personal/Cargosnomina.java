package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Payroll charge record. Only the String getter hides null. Unset numbers read back as 0, and an
 * unset fecha reads back as null.
 */
public class Cargosnomina implements GenericModel {

  // Atributos
  private int idprenomina, idpersonal;
  private double importe;
  private String descripcion;
  private int idautoriza;
  private Date fecha; 
  private int anio;
  
  // Constructores
  public Cargosnomina() {
  }

  /**
   * Leaves importe at 0.0, idautoriza at 0 and fecha null until their setters run.
   */
  public Cargosnomina(int idprenomina, int idpersonal, String descripcion, int anio) {
    this();
    this.idprenomina = idprenomina;
    this.idpersonal = idpersonal;
    this.descripcion = descripcion;
    this.anio = anio;
  }

  /* Seters */
  public void setIdprenomina(int idprenomina){
    this.idprenomina = idprenomina;
  }

  public void setIdpersonal(int idpersonal){
    this.idpersonal = idpersonal;
  }

  public void setImporte(double importe){
    this.importe = importe;
  }

  public void setDescripcion(String descripcion){
    this.descripcion = descripcion;
  }
  public void setIdautoriza(int idautoriza){
    this.idautoriza = idautoriza;
  }
  public void setFecha(Date fecha){
    this.fecha = fecha;
  }
  public void setAnio(int anio){
    this.anio = anio;
  }

  /* Geters */
  public int getIdprenomina(){
    return idprenomina;
  }
  public int getIdpersonal(){
    return idpersonal;
  }
  public double getImporte(){
    return importe;
  }
  /** Método utilizado para obtener la descripción del cargo en nómina. */
  public String getDescripcion(){
    // The setter stores null as given, but it reads back as "", so callers never get null here.
    return (this.descripcion == null)? "" : this.descripcion;
  }
  /** Método utilizado para obtener el que autorizó el cargo en nómina. */
  public int getIdautoriza(){
    return idautoriza;
  }
  /** Método utilizado para obtener la fecha del cargo en nómina. */
  public Date getFecha(){
    return fecha;
  }
  /** Método utilizado para obtener el año del cargo en nómina. */
  public int getAnio(){
    return anio;
  }
}
