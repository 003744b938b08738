CREATE DATABASE IF NOT EXISTS testcastores;

CREATE TABLE testcastores.menuitem (
  idmenuitem INT NOT NULL AUTO_INCREMENT,
  titulo VARCHAR(255),
  posicion INT,
  urlimagen VARCHAR(255),
  imagenlocal VARCHAR(255),
  accion VARCHAR(255),
  version VARCHAR(255),
  titulonoticia VARCHAR(255),
  urlvistaprevia VARCHAR(255),
  urldetalle VARCHAR(255),
  descripcion VARCHAR(255),
  tipobanner INT,
  url VARCHAR(255),
  detalle VARCHAR(255),
  PRIMARY KEY (idmenuitem)
);

