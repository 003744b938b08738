CREATE DATABASE IF NOT EXISTS siat;

CREATE TABLE siat.fechavaleslavada (
  idregistro INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idregistro)
);
