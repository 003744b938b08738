CREATE DATABASE IF NOT EXISTS personal;

-- Server23 keeps its own copy of this catalogue, which its queries read.
CREATE TABLE personal.oficinas (
  idoficina VARCHAR(100),
  idciudad INT,
  prefijo VARCHAR(255),
  plaza VARCHAR(255),
  jefeoficina VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  delegacion VARCHAR(255),
  colonia VARCHAR(255),
  cp VARCHAR(255),
  lada VARCHAR(255),
  difhora INT,
  horaentrada VARCHAR(255),
  horasalcom VARCHAR(255),
  horaentcom VARCHAR(255),
  horasalida VARCHAR(255),
  e_mail VARCHAR(255),
  idzona INT,
  cuenta VARCHAR(255),
  idpersonaalta INT,
  fechaalta DATE,
  agenciade VARCHAR(255),
  ocurre INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina)
);
