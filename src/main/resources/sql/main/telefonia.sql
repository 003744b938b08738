CREATE DATABASE IF NOT EXISTS telefonia;

CREATE TABLE telefonia.telsoficina (
  idoficina VARCHAR(100),
  telefono VARCHAR(100),
  estatus INT,
  PRIMARY KEY (idoficina, telefono)
);

