CREATE DATABASE IF NOT EXISTS clientes;

CREATE TABLE clientes.requisitos_cd (
  id INT NOT NULL AUTO_INCREMENT,
  id_cliente INT,
  nombre_requisito VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE clientes.requisitos_uo (
  id INT NOT NULL AUTO_INCREMENT,
  id_cliente INT,
  nombre_requisito VARCHAR(255),
  PRIMARY KEY (id)
);
