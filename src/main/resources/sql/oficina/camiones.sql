CREATE DATABASE IF NOT EXISTS camiones;

CREATE TABLE camiones.turnos (
  fechaturno DATE,
  horaturno TIME,
  idturno INT,
  noeconomico VARCHAR(100),
  idtipounidad INT,
  fechacita DATE,
  horacita TIME,
  idpreliqsucursal INT,
  PRIMARY KEY (noeconomico)
);
