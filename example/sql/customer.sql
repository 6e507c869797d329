drop table if exists customer;
create table customer(id int primary key, name varchar(50));
insert into customer values (1, 'Ada');
insert into customer values (2, 'Grace');
