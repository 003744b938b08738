/*
 * Pairs id_viaje with id_accesorio as a mutable holder; the one-argument constructor sets only
 * id_viaje, leaving id_accesorio at 0 until setId_accesorio is called.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Viajes_accesorios implements GenericModel 
{
    private int id_viaje;
    private int id_accesorio;

        
    public Viajes_accesorios()
    {

    }        

    public Viajes_accesorios(int id_viaje)
    {
       this();

       this.id_viaje=id_viaje;
    }

  public void setId_viaje(int id_viaje)
  {
      this.id_viaje=id_viaje;
  }

  public void setId_accesorio(int id_accesorio)
  {
      this.id_accesorio=id_accesorio;
  }

  public int getId_viaje()
  {
      return this.id_viaje;
  }

  public int getId_accesorio()
  {
      return this.id_accesorio;
  }

}
