/*
 * Joins four int ids in one mutable object: idcall_center_llamada, set by the one-argument
 * constructor, plus idllamada, idcliente_cas and idcall_center_cliente, set only through setters.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Call_center_llamada implements GenericModel 
{
    private int idcall_center_llamada;
    private int idllamada;
    /**
     * Each id defaults to 0 and the setters accept any int, so an id that was never set reads as 0
     * and cannot be told apart from a stored 0.
     */
    private int idcliente_cas;
    private int idcall_center_cliente;

        
    public Call_center_llamada()
    {

    }        

    public Call_center_llamada(int idcall_center_llamada)
    {
       this();

       this.idcall_center_llamada=idcall_center_llamada;
    }

  public void setIdcall_center_llamada(int idcall_center_llamada)
  {
      this.idcall_center_llamada=idcall_center_llamada;
  }

  public void setIdllamada(int idllamada)
  {
      this.idllamada=idllamada;
  }

  public void setIdcliente_cas(int idcliente_cas)
  {
      this.idcliente_cas=idcliente_cas;
  }

  public void setIdcall_center_cliente(int idcall_center_cliente)
  {
      this.idcall_center_cliente=idcall_center_cliente;
  }

  public int getIdcall_center_llamada()
  {
      return this.idcall_center_llamada;
  }

  public int getIdllamada()
  {
      return this.idllamada;
  }

  public int getIdcliente_cas()
  {
      return this.idcliente_cas;
  }

  public int getIdcall_center_cliente()
  {
      return this.idcall_center_cliente;
  }

}
