CREATE DATABASE IF NOT EXISTS archivos;

CREATE TABLE archivos.catalogo_evidencias_cliente (
  idevidencias INT,
  idcliente INT,
  idoficina VARCHAR(100),
  idcliente_dest INT,
  idoficina_dest VARCHAR(100),
  imagen VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idevidencias, idcliente, idoficina, idcliente_dest, idoficina_dest)
);

CREATE TABLE archivos.imagenesftp (
  fecha DATE,
  hora TIME,
  contador INT,
  PRIMARY KEY (fecha, hora, contador)
);

CREATE TABLE archivos.parametros (
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);
