CREATE DATABASE IF NOT EXISTS sitiocastores;

CREATE TABLE sitiocastores.m_ccliente (
  idm INT NOT NULL AUTO_INCREMENT,
  pid INT,
  menu VARCHAR(255),
  link VARCHAR(255),
  orden INT,
  estatus INT,
  PRIMARY KEY (idm)
);

CREATE TABLE sitiocastores.parametro_complemento (
  idparametro INT,
  descripcion VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE sitiocastores.parametroscyber (
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);
