CREATE DATABASE IF NOT EXISTS camiones;

-- Server23 keeps its own copy of this catalogue, which its queries read.
CREATE TABLE camiones.ciudades (
  idciudad INT,
  idestado VARCHAR(255),
  nombre VARCHAR(255),
  abreviacion VARCHAR(255),
  idoficina VARCHAR(255),
  latitud DOUBLE,
  altitud DOUBLE,
  entrega INT,
  longitud DOUBLE,
  estatus INT,
  lada VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  conexion INT,
  tipounidad INT,
  PRIMARY KEY (idciudad)
);
