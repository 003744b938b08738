/*
 * Holds id_viaje and two strings, accesorios and evidencias, filled only through setters because
 * the sole constructor sets nothing.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Viajes_accesorios1 implements GenericModel 
{
    private int id_viaje;
    private String accesorios;
    private String evidencias;

        
    public Viajes_accesorios1()
    {

    }        

  public void setId_viaje(int id_viaje)
  {
      this.id_viaje=id_viaje;
  }

  public void setAccesorios(String accesorios)
  {
      this.accesorios=accesorios;
  }

  public void setEvidencias(String evidencias)
  {
      this.evidencias=evidencias;
  }

  public int getId_viaje()
  {
      return this.id_viaje;
  }

  public String getAccesorios()
  {
      // Both string getters turn a never-set or null value into "", so an instance made with the
      // empty constructor reads back as 0, "" and "".
      if(this.accesorios==null) { return ""; }
      return this.accesorios;
  }

  public String getEvidencias()
  {
      if(this.evidencias==null) { return ""; }
      return this.evidencias;
  }

}
