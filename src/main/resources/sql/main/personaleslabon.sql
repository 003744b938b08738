CREATE DATABASE IF NOT EXISTS personaleslabon;

CREATE TABLE personaleslabon.generacuentas (
  idgeneracuentas INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  idpersonal INT,
  idpersonalalta INT,
  mayor INT,
  tabla VARCHAR(255),
  tipomovimiento VARCHAR(255),
  estatus INT,
  observaciones VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idgeneracuentas)
);

